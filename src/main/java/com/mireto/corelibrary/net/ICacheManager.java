/*
 * Declares turning caching on or off and setting a time-to-live value.
 */
package com.mireto.corelibrary.net;

public interface ICacheManager {
	abstract void setCache();

	abstract void setNoCache();

	abstract void setTTL(long ttl);
}
