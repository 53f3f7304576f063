/*
 * Holds a named coordinate pair; release clears only the inherited resultMsg.
 */
package common.bean;

public class LatLonData extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String name;
	public double lat;
	public double lon;

	@Override
	public void release() {
		super.release();
		callGC();

	}

}
