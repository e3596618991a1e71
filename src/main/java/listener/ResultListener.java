package listener;

/**
 * Receives the result of a dialog or picker: the request key given to it, the result and its data.
 */
public interface ResultListener {

	/**
	 * Both pickers pass the chosen "CODE|land" as value and a Record as data.
	 */
	void onResult(String key, Object value, Object data);
}
