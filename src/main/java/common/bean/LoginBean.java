/*
 * Holds a user record as read from or written to the local database, with identity, credential,
 * profile and static-page fields. The terms screen sets is_shown to "1" before storing it again.
 */
package common.bean;

public class LoginBean extends ResponseData {
	
    private static final long serialVersionUID = 1L;
    public String user_id, email, date_of_birth;
    public String message, result1, password, username;
    public String image, id;
    public String content, page_header,name,is_shown;
    @Override
    public void release() {
        user_id = null;
        email = null;
        date_of_birth = null;
        username = null;
        message = null;
        result1 = null;
        password = null;
        image = null;
        id = null;
        content = null;
        page_header = null;
        name=null;
        is_shown=null;
        super.release();
        callGC();
    }
}
