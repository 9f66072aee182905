/*
 * Reads the reader unit's hardware and software version and shows it in a GuiPlatinenInfo dialog.
 * run opens communication, starts the progress bar, and sets status texts. It then fetches a
 * version string through getVersionData, which retries once, parses it into the dialog, ends
 * communication and makes the dialog visible. Errors are passed to the FireDruloEventsInterface,
 * and in every case the finally block ends communication and reports the thread's end.
 */
package Model.Threads;

import Model.Language.StringHolder;
import Model.com.Drulo.Connection.DruloException;
import Model.com.NewCon.DruloConnectionSecond;
import Model.com.SerialConnectionException;

import View.GuiDruloControl.FireDruloEventsInterface;
import View.GuiInfoPanel.GuiPlatinenInfo;

/**
 *	Klasse um Thread zur Anzeige
 *  der Reader Unit Hardware und
 *  Software Version
 */

public class ReaderUnitVersionThread extends Thread {

    private FireDruloEventsInterface tempImpl;
    private DruloConnectionSecond tempCon;
    private StringHolder[] temphold;
    private GuiPlatinenInfo tempDialog;

    public ReaderUnitVersionThread(FireDruloEventsInterface implInterface,
            StringHolder[] hold, GuiPlatinenInfo dialog ) {
        this.tempImpl = implInterface;
        // The connection is taken from the interface at construction, so run uses whichever
        // connection was set at that time.
        tempCon = this.tempImpl.getDruloConnection();
        tempDialog = dialog;

        // run reads only the first two status texts, so a supplied array needs at least two
        // entries.
        if (hold != null) {
            this.temphold = hold;
        } else {
            temphold = new StringHolder[]{new StringHolder("initalisiere Ausleseplatine"),
                        new StringHolder("suche nach Schnittstelle"),
                        new StringHolder("Schnittstelle gesetzt, l\u00f6sche Messungen"),
                        new StringHolder("setze richtige Schnittstelle")
                    };
        }
    }

     @Override
     public void run() {

        try {
            tempCon.initCommunication();
            tempImpl.actionPreformedStartProcessBar();
            tempImpl.actionPreformedSetSatusText(temphold[0].getText());
            tempImpl.actionPreformedSetSatusText(temphold[1].getText());

            String all = getVersionData();
            all = all.trim();

            // The string is parsed only if it is longer than four characters and has '|' after its
            // first character; otherwise the dialog opens without version values set.
            if ( !all.equalsIgnoreCase( "" ) && all.length() > 4 && all.indexOf( "|" ) > 0 ){
                String s1 = all.substring(0, all.indexOf( "|" ) );
                String s2 = all.substring( all.indexOf( "|" ) + 1, all.length() );
                // Each part is a version times ten: "123|45" gives software 12.3 and hardware 4.5.
                float erg = new Float( s1 ) / 10;
                tempDialog.setSoftwareVersion( erg );
                erg = new Float( s2 ) / 10;
                tempDialog.setHardwareVersion( erg );
            }
            
            tempCon.communicationEnd();
            tempImpl.actionPreformedStopProcessBar();

            tempDialog.setVisible( true );

        } catch (DruloException ex) {
            tempCon.communicationEnd();
            tempImpl.actionPreformedStopProcessBar();
            tempImpl.fireDruloException(ex);

        } catch (SerialConnectionException ex) {
            tempCon.communicationEnd();
            tempImpl.actionPreformedStopProcessBar();
            tempImpl.fireSerialConnectionException(ex);

        } finally {
            this.tempCon.communicationEnd();
            tempImpl.actionPreformedStopProcessBar();
            tempImpl.actionPreformedThreadEnds(this);
        }
    }

    /**
     * A DruloException triggers one more attempt; a second failure is rethrown as a new
     * DruloException carrying only its message, while SerialConnectionException is not retried.
     */
    private String getVersionData() throws DruloException, SerialConnectionException {

        try {
            String s = tempCon.getReaderVersion();
            return s;
        } catch (DruloException ex) {
            try {
                String s = tempCon.getReaderVersion();
                return s;
            } catch (DruloException ex2) {
                throw new DruloException(ex2.getMessage());
            }
        }
    }

}
