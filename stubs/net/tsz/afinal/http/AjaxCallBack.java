// Stand-in for the afinal library's AjaxCallBack: the callbacks of a FinalHttp request, run on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status (>= 300) with the response body as strMsg, or 0 when the request
	 * did not get an answer.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
