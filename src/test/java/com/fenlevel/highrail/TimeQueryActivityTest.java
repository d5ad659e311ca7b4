/*
 * Exercises the station running-status screen. ask fills the station and train fields, clears the
 * result text and Robolectric's recorded dialogs, taps the query button, and waits until either a
 * result appears or a non-progress alert dialog is shown. Clearing both first lets the wait tell
 * this query's outcome from the previous one. Setting the querytype spinner's code switches the
 * question from arrival to departure.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevel.pub.CodeSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** T6: train running status at a station. */
public class TimeQueryActivityTest extends TestEnv {
	TimeQueryActivity act;

	String ask(String station, String train) throws Exception {
		((EditText) act.findViewById(R.id.station)).setText(station);
		((EditText) act.findViewById(R.id.trainnum)).setText(train);
		final TextView result = (TextView) act.findViewById(R.id.queryresult);
		result.setText("");
		ShadowAlertDialog.reset();
		act.findViewById(R.id.querytrainnum).performClick();
		// ProgressDialog extends AlertDialog, so without the exclusion the busy indicator would
		// end the wait before the answer arrived.
		waitFor(() -> result.length() > 0 || ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return result.getText().toString();
	}

	@Test
	public void arrivalAndDepartureAtAStation() throws Exception {
		act = open(open(home(), R.id.btn_train_query, TrainTimeQueryActivity.class), R.id.btn_train_dynamic,
				TimeQueryActivity.class);
		String s = ask("济南", "g1");
		// The date is matched by pattern because it depends on the day the test runs. The
		// alternation accepts both the expected and the already-happened wording.
		assertTrue(s, s.matches("G1次列车(预计|已于)\\d{4}-\\d\\d-\\d\\d 10:22到达济南西站\n列车.+"));
		((CodeSpinner) act.findViewById(R.id.querytype)).setCode("2");
		s = ask("济南", "G1");
		assertTrue(s, s.matches("G1次列车(预计|已于)\\d{4}-\\d\\d-\\d\\d 10:24出发济南西站\n列车.+"));
	}

	@Test
	public void emptyFieldsAndUnknownTrainAreRefused() throws Exception {
		act = Robolectric.buildActivity(TimeQueryActivity.class).setup().get();
		// A refused query leaves the result empty, so the returned "" is ignored and the dialog's
		// message is checked instead.
		ask("", "G1");
		assertEquals("请输入车站名称", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ask("济南", "");
		assertEquals("请输入车次", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ask("上海", "G79");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("没有查到G79次列车在上海站的信息"));
	}
}
