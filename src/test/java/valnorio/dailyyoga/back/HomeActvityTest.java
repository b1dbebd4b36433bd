package valnorio.dailyyoga.back;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActvityTest {

	@Test
	public void launchShowsTheHomeButtons() {
		HomeActvity home = Robolectric.buildActivity(HomeActvity.class).setup().get();
		for (int id : new int[] { R.id.tips, R.id.share, R.id.about, R.id.yogaseries, R.id.enter, R.id.study }) {
			assertNotNull(home.findViewById(id));
		}
	}
}
