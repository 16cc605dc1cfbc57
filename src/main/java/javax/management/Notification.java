package javax.management;

import java.io.Serializable;
import java.util.Date;
import java.util.EventObject;

/**
 * This is the base class for all notifications.
 *
 */
public class Notification extends EventObject implements Serializable {
  protected String type;

  /**
   * Constructor of the class
   */
  public Notification( Object theSource ) {
    super( theSource );
  }

  /**
   * message: The message associated with this notification.
   */
  protected String message;

  /**
   * sequenceNumber: The sequence number of this notification.
   */
  protected int sequenceNumber;

  /**
   * timeStamp: The time stamp of the notification.
   */
  protected final Date timeStamp = new Date();

  /**
   * userData: The application-defined user data associated with this notification.
   */
  protected Object[] userData;

  /**
   * Message
   *
   * @return the message
   */
  public String getMessage() {
    return message;
  }

  /**
   * Sequence number.
   *
   * @return Returns the sequence number
   */
  public int getSequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Returns the timestamp of this notification.
   *
   */
  public Date getTimeStamp() {
    return timeStamp;
  }

  /**
   * Type
   *
   * @return the type
   */
  public String getType() {
    return type;
  }

  public Object[] getUserData() {
    return userData;
  }

  /**
   * Despite its name this only reads the message and sets nothing.
   */
  public String setMessage() {
    return getMessage();
  }

  /**
   * Sets the message attribute.
   *
   */
  public void setMessage( String theMessage ) {
    // A null message throws NullPointerException here.
    message = new String( theMessage );
  }

  /**
   * Does nothing; the type is left as it was.
   */
  public void setType() {
  }

  public void setType( String t ) {
    this.type = t;
  }

  public void setUserData( Object[] theUserData ) {
    userData = theUserData;
  }
}
