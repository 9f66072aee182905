package View.Calendar;

import Model.Utilitie.AlertParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.MeasuredParameterListItem;

import java.util.Date;

/**
 * Rueckmeldung der Eingabedialoge an den Kalender: neuer/geaenderter Eintrag
 * oder abgebrochene Bearbeitung (alter Eintrag wird wiederhergestellt).
 */
public interface ActionPerformedAddParameterListItemInterface {

	public void actionPerformedAddParameterListItem(MeasuredParameterListItem item, Date date);

	public void actionPerformedAddParameterListItem(DruloMeasuredParameterListEKM item, Date date);

	public void actionPerformedAddAlertParameter(AlertParameter alertParameter);

	public void actionPreformedAddAbortetEditListItem(Object item, Date date);
}
