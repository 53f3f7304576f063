/*
 * Holds the string fields of one notification entry as a ResponseData; release sets each field to
 * null and then runs the parent release and callGC.
 */
package module.notification;

import common.bean.ResponseData;

public class NotificationBean extends ResponseData {


	private static final long serialVersionUID = 1L;

	public String result1;
	
	public String post_id;
	
	public String id,notification_id,add_date,username,type,resultProperty;
	
	public String message,name;
	
	@Override
	public void release() {
		resultProperty=null;
		
		message=null;
		post_id=null;
		name=null;
		result1=null;
		id=null;
		notification_id=null;
		add_date=null;
		username=null;
		type=null;
		
		
		
		super.release();
		this.callGC();
	}
}
