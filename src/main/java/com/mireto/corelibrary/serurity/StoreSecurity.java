/*
 * Abstract byte-array cipher contract; subclasses supply encrypt and decrypt, and either may throw
 * any Exception.
 */
package com.mireto.corelibrary.serurity;

/**
 * 文件流加密安全策略
 */
public abstract class StoreSecurity {

    public abstract byte[] encrypt(byte[] content) throws Exception;

    public abstract byte[] decrypt(byte[] content) throws Exception;

}
