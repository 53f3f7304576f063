package common.http;

/**
 * Enum for filenames.
 * Add new entry for each new file to be accessed.
 * @description Enum for filename
 */
public enum HttpRequester {
	/**
	 * File names are relative paths. Only CHANGE_PASSWORD ends in '?', so a query string appended
	 * to it needs no separator of its own.
	 */
	LOGIN("login.php"), CHANGE_PASSWORD("change_password.php?"), FORGOT_PASSWORD(
			"forgot_password.php"), GET_NEWS("get_news_articles.php"), GET_CATEGORY(
			"get_category.php"), SEARCH("search_news_articles.php"),ADDREGID_REQUESTER("Pushnotification_Android/register1.php"), CATEGORY_COUNT(
			"get_count_news_articles.php"), NEWS_DETAIL(
			"get_news_articles_detail.php"), RESET_PASS("reset_password.php"), GET_STATICPAGE(
			"get_staticpage.php");

	private String fileName;

	private HttpRequester(String fileName) {
		this.fileName = fileName;
	}

	/** Returns the file name to be accessed for this request. @return the file name */
	public String getFileName() {
		return this.fileName;
	}
}
