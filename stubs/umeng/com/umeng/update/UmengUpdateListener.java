package com.umeng.update;

// Stand-in for the Umeng SDK interface com.umeng.update.UmengUpdateListener, with only the members
// the project's code calls. updateStatus: 0 update, 1 none, 2 no wifi, 3 timeout.

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
