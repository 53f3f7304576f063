/*
 * Stores alerm_tone, the SMS text and two int flags; release clears only the inherited resultMsg.
 */
package common.bean;

public class SettingsBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String alerm_tone = null;
	public String sms_text = null;
	public int flag_sms;
	public int flag_vibrate;

	@Override
	public void release() {
		super.release();
		callGC();

	}

}
