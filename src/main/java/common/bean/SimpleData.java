/*
 * Plain server answer: raw result text in result1 plus a message.
 */
package common.bean;

public class SimpleData extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String result1, message;
}
