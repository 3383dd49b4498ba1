/*
 * Generic storage contract keyed by file name: it saves, updates, loads and deletes single
 * objects, lists every stored object, and resolves the backing File.
 */
package com.mireto.corelibrary.store;

import java.io.File;
import java.util.List;

public interface IStore<T> {

	public void save(T object, String fileName);

	public void delete(String fileName);

	public void deleteAll();

	public void update(T object, String fileName);

	public T load(String fileName);

	public File getStoreFile(String fileName);

	public List<T> queryAll();

}
