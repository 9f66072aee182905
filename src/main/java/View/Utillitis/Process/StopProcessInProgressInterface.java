package View.Utillitis.Process;

/**
 * Wird aufgerufen, wenn im ProcessInProgressDialog der Stop-Knopf gedrueckt wurde.
 */
public interface StopProcessInProgressInterface {

	public void stopProcessInProgress(ProcessInProgressDialog dialog);
}
