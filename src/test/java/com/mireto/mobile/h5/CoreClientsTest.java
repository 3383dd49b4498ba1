/*
 * Runs the core library's GET and POST clients against a local JDK HttpServer. The server replies
 * with a JSON Echo of the method, raw query and body, or with a fixed answer or a bare 500 when a
 * test asks for it. Each client's callbacks are logged in order as strings, the last parsed result
 * is kept, and the tests poll both through AppHost.waitFor. The tests cover parameters and token
 * on the URL, the cache file and its use when the server fails, unparsable answers, and POST
 * bodies.
 */
package com.mireto.mobile.h5;

import android.app.Application;

import com.google.gson.Gson;
import com.mireto.corelibrary.net.AClient;
import com.mireto.corelibrary.net.IBaseCallBack;
import com.mireto.corelibrary.net.domain.RequestEntry;
import com.mireto.corelibrary.net.impl.CommonGetClient;
import com.mireto.corelibrary.net.impl.CommonPostClient;
import com.mireto.corelibrary.utils.MPathManager;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The core library's GET and POST clients against a server that echoes the request. */
@RunWith(RobolectricTestRunner.class)
public class CoreClientsTest {

	/** The caller's class the answer is parsed into. */
	static class Echo {
		String method;
		String query;
		String body;
	}

	private HttpServer mServer;
	/**
	 * Set from a test to make every request get a 500 with no body.
	 */
	private boolean mDown;
	/**
	 * When non-null, this is sent instead of the echo, to test parsing failures.
	 */
	private String mAnswer;
	private final List<String> mCalls = new ArrayList<String>();
	private Echo mResult;

	@Before
	public void echoServer() throws Exception {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 8085), 0);
		mServer.createContext("/", ex -> {
			if (mDown) {
				// A length of -1 sends no response body.
				ex.sendResponseHeaders(500, -1);
				ex.close();
				return;
			}
			Echo echo = new Echo();
			echo.method = ex.getRequestMethod();
			echo.query = ex.getRequestURI().getRawQuery();
			echo.body = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
			byte[] out = (mAnswer != null ? mAnswer : new Gson().toJson(echo)).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		mServer.start();
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	/**
	 * Registers callbacks that append "start", "success code", "finish isSuccess isCache" and
	 * "failed code" to mCalls in order of arrival. The finish callback also keeps its result in
	 * mResult.
	 */
	private <T extends AClient<Echo>> T listen(T client) {
		client.registBaseCallBack(new IBaseCallBack<Echo>() {
			@Override
			public void onStart() {
				mCalls.add("start");
			}

			@Override
			public void onSuccess(int code) {
				mCalls.add("success " + code);
			}

			@Override
			public void onFinish(boolean isSuccess, boolean isCache, Echo result) {
				mCalls.add("finish " + isSuccess + " " + isCache);
				mResult = result;
			}

			@Override
			public void onFailed(int code) {
				mCalls.add("failed " + code);
			}
		});
		return client;
	}

	@Test
	public void getPutsParamsAndTokenOnTheUrlAndCachesTheAnswer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CommonGetClient<Echo> client = listen(new CommonGetClient<Echo>("http://api.example:8085/echo", Echo.class, app));
		client.putParams("pagenum", 1);
		client.putParams("pagesize", 20);
		client.loadData();
		AppHost.waitFor("answer", () -> mCalls.size() == 3);
		assertEquals("[start, success 200, finish true false]", mCalls.toString());
		assertEquals("GET", mResult.method);
		assertTrue(mResult.query, mResult.query.contains("pagenum=1") && mResult.query.contains("pagesize=20")
				&& mResult.query.contains("token=e872ec5c04129b3338289b533cedbe31"));

		String query = mResult.query;
		// The cache file is named by the URL-encoded full URL with parameters, inside the base
		// JSON path. The test waits for it because it may appear after the callbacks.
		File cache = new File(MPathManager.getBaseJsonPath(app), URLEncoder.encode(client.getUrlAndParams(), "UTF-8"));
		AppHost.waitFor("cache file", cache::exists);
		mCalls.clear();
		mResult = null;
		mDown = true;
		// With the server returning 500 and a cache present, the client reports only start and a
		// finish marked failed and from cache. That finish carries the earlier answer with the
		// same query.
		client.loadData();
		AppHost.waitFor("cached copy", () -> mResult != null);
		assertEquals("[start, finish false true]", mCalls.toString());
		assertEquals(query, mResult.query);
	}

	@Test
	public void anAnswerThatDoesNotParseAndAFailureWithoutCacheAreReportedAsFailed() {
		Application app = RuntimeEnvironment.getApplication();
		CommonGetClient<Echo> client = listen(new CommonGetClient<Echo>("http://api.example:8085/echo", Echo.class, app));
		client.setmRequestEntry(new RequestEntry(MPathManager.getBaseJsonPath(app), null, false, false));
		mAnswer = "not json";
		// A 200 reply that is not JSON is reported as failed with HTTP code 200, with no success
		// or finish callback.
		client.loadData();
		AppHost.waitFor("failure", () -> mCalls.size() == 2);
		assertEquals("[start, failed 200]", mCalls.toString());

		mCalls.clear();
		mAnswer = null;
		mDown = true;
		// With this request entry, a 500 ends in failed 500 alone, with no finish call and no
		// earlier answer.
		client.loadData();
		AppHost.waitFor("failure", () -> mCalls.size() == 2);
		assertEquals("[start, failed 500]", mCalls.toString());
	}

	@Test
	public void postSendsThePostParamsAsBodyAndTheTokenOnTheUrl() {
		CommonPostClient<Echo> client = listen(new CommonPostClient<Echo>("http://api.example:8085/echo", Echo.class,
				RuntimeEnvironment.getApplication()));
		client.putParams("aid", "1001");
		// putParams values go on the URL and putPostParams values go into the body, with the token
		// on the URL as for GET. The non-ASCII name arrives in the body percent-encoded as UTF-8.
		client.putPostParams("score", 88);
		client.putPostParams("name", "小明");
		client.loadData();
		AppHost.waitFor("answer", () -> mCalls.size() == 3);
		assertEquals("[start, success 200, finish true false]", mCalls.toString());
		assertEquals("POST", mResult.method);
		assertTrue(mResult.query, mResult.query.contains("aid=1001")
				&& mResult.query.contains("token=f86c3ecb2ceb0ff98c7dbf5bc88a2d40"));
		assertTrue(mResult.body, mResult.body.contains("score=88") && mResult.body.contains("name=%E5%B0%8F%E6%98%8E"));
	}
}
