package com.novell.service.licensing;

/**
 * The <b>NLSException</b> class handles all generic exceptions for the NLS
 * class functions
 */
public class NLSException extends Exception
{

    /**
     * One message file is shared by every NLSException and created once, when the class is
     * initialised.
     */
    private static NLSPropertiesMsgFile mf = new NLSPropertiesMsgFile();

    /**
     * Constructs an exception without a detail message
     */
    public NLSException() { }

    /**
     * Constructs the NLS Exception with the specified detail message. The
     * message must describe the error.
     * 
     * @param nlsCode key value in the property file indicating which message to
     *                use
     */
    public NLSException(String nlsCode)
    {
        // If the bundle has no entry for nlsCode, the message is nlsCode itself.
        super(mf.getMessage(nlsCode));
    }

    /**
     * Constructs the NLS Exception with the specified detail message.
     * <code>msgFmt</code> is formatted with the <code>variables</code>
     * parameters according to the rules defined in
     * <code>MessageFormat.format(String pattern, Object[] arguments)</code>.
     * 
     * @param msgFmt    message format.
     * @param variables variable content to be inserted into the message.
     */
    public NLSException(String msgFmt, Object[] variables)
    {
        // If msgFmt is not found, it is returned unformatted and the variables are dropped.
        super(mf.getMessage(msgFmt, variables));
    }

    /**
     * Constructs the NLS Exception with the specified detail message. The
     * message must describe the error.
     * 
     * @param code miscellaneous exception code
     */
    public NLSException(int code)
    {
        // A code missing from the status table gives a null message.
        super(mf.getMessage(code));
    }

    /**
     * Constructs a new detail message for an existing exception. The message
     * must describe the error.
     * 
     * @param e Exception object.
     */
    public NLSException(Exception e)
    {
        super("(" + e.getClass().getName() + ") " + e.getMessage());
        // Prints this new exception's stack trace every time the constructor runs.
        super.printStackTrace();
    }

    /**
     * Throws a new NLS Exception whose message is formatted with the class
     * name and message of an existing exception.
     * 
     * @param nlsCode key value in the property file indicating which message to
     *                use
     * @param e Exception object.
     */
    public NLSException(String nlsCode, Exception e) throws NLSException
    {
        // This constructor always throws and never yields an instance. The thrown exception's
        // message is nlsCode formatted with "(ClassName) message" as argument {0}.
        String temp = "(" + e.getClass().getName() + ") " + e.getMessage();
        throw new NLSException(nlsCode, new Object[] { temp });
    }
}
