/*
 * Holds process-wide debug switches in static fields and prints messages to standard output only
 * while debugging is on. debugOn and debugOff go through setDebugLevel, where a negative level
 * turns printing off and resets the level to 0; setDebug changes only the flag. The pause variants
 * then block until a line is read from standard input.
 */
package com.novell.service.licensing;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

public class NLSDebug { 

    static DataInputStream dis = new DataInputStream(System.in);
    static boolean debugOn=false;
    static int debugLevel=0;
    // a small helper object for debugging purposes   
    
    public NLSDebug() {}
    
    public static void setDebug(boolean tf) { debugOn = tf; }
    
    public static void debugOn() { debugOn(0); }
    
    public static void debugOn(int level) { setDebugLevel(level); }
    
    public static void debugOff() { setDebugLevel(-1); }
    
    public static boolean getDebugStatus() { return debugOn; }
    
    protected static void setDebugLevel(int level) {
        if(level < 0) {
            debugOn = false;
            debugLevel = 0;
        } else {
            debugOn = true;            
            debugLevel = level;
        }
    }
    
    public static void debugMsgPause(String message) {
        if(debugOn) { 
            System.out.println(message);
            getLine();
        }
    }

    /**
     * Pauses only when the given level is at least debugLevel, and then still only while debugging
     * is on.
     */
    public static void debugMsgPause(String message, int level) {
        if(level >= debugLevel) {
            debugMsgPause(message);   
        }
    }

    public static void debugMsg(String message) {
        if(debugOn) {
            System.out.println(message);   
        }
    } 
    
    public static void println(String message) {
        debugMsg(message);
    }

    public static void println(Object classObj, String message) {
        debugMsg(classObj.getClass().getName()+": "+message);
    }

    
    public static void debugTrace(Exception e) {
        if(debugOn) {
            e.printStackTrace();
        }
    }
    
    public static void getLine() {
        if (debugOn) {
            System.out.flush();
            try {
                // Any failure while waiting for input is ignored, so a debug pause never throws.
                dis.readLine();
            } catch (IOException e) {
    
            } catch (NumberFormatException e) {
    
            } catch (NoSuchElementException e) {
    
            } catch (Exception e) {
            }
        }
    }

}
