/*
 * Checks RecordEvent and QueryEvent against the plugin: uploading a record, counting the held
 * records of a type, and replaying a record refused while the plugin class could not be loaded.
 * noPlugin gives a context whose class loader finds nothing and which is its own application
 * context, so PluginLoader builds a new loader for it and loadClass fails. tearDown empties
 * RecordEvent's pending records, so a refused record does not carry into other tests.
 */
package com.fs.xll.abcdefghijklmnopqrstu.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.fs.common.GameStart;
import com.fs.xll.plugin.util.PluginLoader;
import com.skymobi.pay.plugin.main.main.EpsPluginEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginEventsTest {

	private final EpsPluginEntry plugin = EpsPluginEntry.getInstance();
	private Context app;

	@Before
	public void setUp() {
		plugin.records.clear();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		RecordEvent.pendingRecords.clear();
	}

	/** 插件尚未装上的应用 */
	private Context noPlugin() {
		// getApplicationContext returns the wrapper, which differs from the app, so
		// PluginLoader.getInstance replaces its cached loader.
		return new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public ClassLoader getClassLoader() {
				// A null parent leaves only the bootstrap classes, so the plugin class is not
				// found.
				return new ClassLoader(null) {
				};
			}
		};
	}

	private static Map<String, String> record(String type, String key, String value) {
		Map<String, String> record = new HashMap<String, String>();
		record.put("type", type);
		record.put(key, value);
		return record;
	}

	@Test
	public void uploadGivesPluginResultAndPluginKeepsRecord() {
		RecordEvent event = new RecordEvent(RecordEvent.Type_Custom);
		event.put(RecordEvent.KEY_Str1, "关卡1");
		assertEquals(RecordEvent.ERRORCODE_OK, event.upload(app));
		assertEquals(record("2", "str1", "关卡1"), plugin.records.get(0));
	}

	@Test
	public void queryAnswersFromPluginOrNull() throws Exception {
		RecordEvent event = new RecordEvent(RecordEvent.Type_Start_Exit);
		event.put(RecordEvent.KEY_Action, RecordEvent.Action_Start);
		event.upload(app);
		QueryEvent query = new QueryEvent(RecordEvent.Type_Start_Exit);
		assertEquals("1", query.query(app));
		// The plugin counts one start record; with a null context query gives null.
		assertNull(query.query(null));

		BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(1);
		// The callback form answers on a thread other than the test's.
		query.query(app, result -> answers.add(new Object[] { result, Thread.currentThread() }));
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertEquals("1", answer[0]);
		assertNotSame(Thread.currentThread(), answer[1]);
	}

	@Test
	public void refusedRecordIsReplayedAfterPluginLoad() throws Exception {
		RecordEvent.RPluginReceiver = null; // 新进程
		RecordEvent event = new RecordEvent(RecordEvent.Type_Custom);
		event.put(RecordEvent.KEY_Int1, 7);
		// Upload gives -1 because the loader cannot find the plugin class.
		assertEquals(-1, event.upload(noPlugin()));
		GameStart.idle(); // 加载失败的广播

		RecordEvent start = new RecordEvent(RecordEvent.Type_Start_Exit);
		start.put(RecordEvent.KEY_Action, RecordEvent.Action_Start);
		// Switching back to app makes PluginLoader create a new loader, so this first load of the
		// package sends the load broadcast again, now with result true.
		assertEquals(RecordEvent.ERRORCODE_OK, start.upload(app));
		GameStart.idle(); // 插件加载广播
		// The replay happens off the test thread, so poll for up to about ten seconds for the
		// second record.
		for (int i = 0; i < 100 && plugin.records.size() < 2; i++) {
			Thread.sleep(100);
		}
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("type", "2");
		expected.put("int1", 7);
		// The replayed record keeps its int 7 and type "2", after the start record at index 0.
		assertEquals(expected, plugin.records.get(1));
	}

	@Test
	public void absentPluginClassFailsUpload() {
		RecordEvent.RPluginReceiver = null;
		Context noPlugin = noPlugin();
		assertNull(PluginLoader.getInstance(noPlugin).loadClass("com.skymobi.pay.plugin.main", ".main.EpsPluginEntry"));
		RecordEvent event = new RecordEvent(RecordEvent.Type_Custom);
		event.put(RecordEvent.KEY_Str2, "x");
		// Without the plugin class, upload gives -1 and the plugin stores nothing.
		assertEquals(-1, event.upload(noPlugin));
		assertTrue(plugin.records.isEmpty());
	}
}
