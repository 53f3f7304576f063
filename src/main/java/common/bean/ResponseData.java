/*
 * Base for the response beans, with shared status, id and message fields; it is Serializable
 * through DataInterface.
 */
package common.bean;

import common.http.Response;

public class ResponseData implements DataInterface {
    private static final long serialVersionUID = 1L;

    public String resultMsg;
    public String userid;
    public String email;
    public String last_inserted_id;
    public int status;
    public Response.RESPONSE_RESULT result;

    /**
     * Clears only resultMsg; subclasses override this and call it after clearing their own fields.
     */
    public void release() {
        resultMsg = null;
        callGC();
    }

    public void callGC() {
    }

}
