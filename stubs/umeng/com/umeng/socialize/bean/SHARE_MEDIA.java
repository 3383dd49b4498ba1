package com.umeng.socialize.bean;

// Stand-in for the Umeng SDK enum com.umeng.socialize.bean.SHARE_MEDIA, with only the platforms
// the project's code uses.

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, QQ, SINA, TENCENT, RENREN, DOUBAN
}
