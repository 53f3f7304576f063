/*
 * Holds a city's id, name, coordinates and zip. release resets each of them, with the coordinates
 * set to 0, before the base release.
 */
package common.bean;

public class TownObject extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String id = null;
	public String name = null;
	public double city_latitude = 0;
	public double city_longitude = 0;
	public String city_zip = null;

	@Override
	public void release() {
		id = null;
		name = null;
		city_zip = null;
		city_latitude = 0;
		city_longitude = 0;
		super.release();
		callGC();
	}

}
