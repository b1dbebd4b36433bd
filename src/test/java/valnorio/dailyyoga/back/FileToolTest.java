/*
 * Copies the "My Yoga" assets into a temporary folder with FileTool.copyAssetsTosdcard and checks
 * the copy against the handler's messages and getAssetsSize. The handler collects each message's
 * what. After the looper idles, the sorted values must equal each copied file's size rounded to
 * KB, 91 files in all.
 */
package valnorio.dailyyoga.back;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesTheAssetsReportingKbPerFileAndSumsTheirSize() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<Integer> got = new ArrayList<>(), kb = new ArrayList<>();
		String dir = tmp.getRoot() + "/";
		FileTool.copyAssetsTosdcard(context, "My Yoga", dir, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				got.add(m.what);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		long[] bytes = { 0 }, size = { 0 };
		Files.walk(tmp.getRoot().toPath()).map(p -> p.toFile()).filter(File::isFile).forEach(f -> {
			bytes[0] += f.length();
			kb.add((int) Math.round(f.length() / 1024.0));
		});
		for (String f : new String[] { "images/act_1_2.act", "images/icon_act_1.icon", "musics/start.m",
				"actions/act_22.xml", "classes/default/class_abs.xml" })
			assertTrue(f, new File(dir + f).isFile());
		assertEquals(66, new File(dir + "images").list().length);
		// -1 must come last, after every file's size message.
		assertEquals(-1, (int) got.remove(got.size() - 1));
		Collections.sort(got);
		Collections.sort(kb);
		assertEquals(kb, got);
		assertEquals(91, kb.size());
		// getAssetsSize adds the byte total into size[0], which must equal the bytes summed over
		// the copied files.
		FileTool.getAssetsSize(context, "My Yoga", size);
		assertEquals(bytes[0], size[0]);
	}
}
