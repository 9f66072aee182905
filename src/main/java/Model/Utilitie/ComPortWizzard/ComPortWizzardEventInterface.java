/*
 * Callbacks through which ComPortWizzard reports each answering port, a lack of ports or answering
 * devices, I/O and connection errors, and the end of a scan.
 */
package Model.Utilitie.ComPortWizzard;

import Model.com.SerialConnectionException;
import Model.com.SerialIO.ComPortIdentifiereSerialIo;

import java.io.IOException;

public interface ComPortWizzardEventInterface
{
    void actionPerformedAddCommPortIdentifier(ComPortIdentifiereSerialIo ident);
    void actionPerformedNoCommPortIdentifierFound();
    void actionPerformedComPortWizzardFinished();
    void fireIOException(IOException ex);
    void fireSerialConnectionException (SerialConnectionException ex);
    void actionPerformedNoReadingUnitFound();
}
