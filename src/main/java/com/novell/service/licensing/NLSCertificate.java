/*
 * Parses a tag-structured license certificate, given as bytes or as a file, into a table of tag
 * numbers and values, and rebuilds certificate bytes from that table. convertBuf feeds the input
 * to parseCertificate, which reads tag headers and sends nested blocks back to itself or to
 * parseContainer. Decoded values are stored in attributes through addTag, keyed by tag number. If
 * the first parse lacks any of the five tags isValid requires, the table is cleared and the bytes
 * are parsed a second time. getCertificateData walks the same table to write a certificate area
 * followed by a nested system area, and the accessors and formatters read the table, looking up
 * types and descriptions in NLSTags.
 */
package com.novell.service.licensing;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class NLSCertificate implements Tags, Cloneable {

    /**
     * Maps an Integer tag number to its decoded value: a Long for the long, boolean and date
     * types, or a String, byte[] or Secrets; each tag appears once, and the latest addTag wins.
     */
    private Hashtable attributes = new Hashtable();
    /**
     * Holds the exact array last passed to convertBuf, kept by reference; it stays null for
     * certificates built from fields or with the empty constructor.
     */
    private byte[] originalCert; 
    
    /**
     * A read cursor over a private copy of certificate bytes; each read advances pos, and the
     * parse helpers detect exhaustion through the null that read returns.
     */
    class ByteArray {
        private byte[] data;
        private int pos;
        
        /**
         * Copies the input byte by byte so later changes to the caller's array are not seen; a
         * null input becomes an empty buffer.
         */
        protected ByteArray(byte[] input) {
            if(input == null) {
                input = new byte[0];
            }
            data = new byte[input.length];
            for(int i=0; i < input.length; i++) {
                data[i] = input[i];
            }
        }
        
        protected ByteArray() {
            data = null;
        }
        
        protected int length() {
            return data.length;
        }
        
        /**
         * True when the buffer holds any bytes at all, however far pos has advanced, so this alone
         * does not tell whether unread data remains.
         */
        protected boolean hasData() {
            if(data.length > 0) {
                return true;
            } else {
                return false;
            }
        }
        
        /**
         * Grows the buffer by allocating a new array, copying the old bytes and then the new ones
         * after them; pos is left where it was.
         */
        protected void write(byte[] more) {
            byte[] temp = new byte[data.length + more.length];
            if(data.length > 0) {
                System.arraycopy(getCopy(), 0, temp, 0, data.length);
            }
            for(int i=0; i < more.length; i++) {
                temp[data.length+i] = more[i];
            }
            data = temp;
        }
        
        protected void append(byte[] more) {
            write(more);
        }
        
        protected void setPos(int newPos) {
            pos = newPos;
        }
        
        protected int getPos() {
            return pos;
        }
        
        /**
         * Returns the next num bytes and moves pos past them, or returns null without moving pos
         * when num is negative or larger than what remains; with ten bytes and pos at 8, read(4)
         * gives null and read(2) gives the last two bytes.
         */
        protected byte[] read(int num) {
            if((num < 0) || (num > data.length - pos)) { return null; }
            try {
                byte[] temp = new byte[num];
                for(int i=0; i < num; i++) {
                    temp[i] = data[pos++];
                }
                return temp; 
            } catch(Exception e) { 
                return null; 
            }     
        }
        
        /**
         * Hands back the internal array itself, not a duplicate.
         */
        protected byte[] getCopy() {
            return data;
        }
    
    }
    
    /**
     * Starts with an empty table and no original bytes; tags are then added with addTag.
     */
    public NLSCertificate() {
    }
    
    /*
     *  Creates a new certificate holding the product name, version,
     *  publisher, license id and duration tags.
     */
    public NLSCertificate(String product, String version, String publisher,
                                            String date, int period) {
        super();
        
        // These five tags are exactly the set isValid checks, and tag 9 (the date argument) is
        // what getLicenseID returns; period is stored as a Long, and any rejected tag is skipped
        // because the exception is swallowed.
        try {
            addTag(2, product);
            addTag(3, version);
            addTag(4, publisher);
            addTag(9, date);
            addTag(6, new Long(period));
        } catch (Exception e) {}
    }
    
    /**
     * Parses the bytes at once; a malformed certificate yields an object with fewer tags rather
     * than an exception.
     */
    public NLSCertificate(byte[] LSAPICertificate) {
        super();
        NLSDebug.println(this, "in NLSCertificate constructor");
        convertBuf(LSAPICertificate);
        NLSDebug.println(this, "return from NLSCertificate constructor");
    }
    
    /**
     * Reads the whole file into memory and parses it; a path that is not a regular file, or a
     * refused access check, raises NLSException whose message names the problem.
     */
    public NLSCertificate(String certificateFilename) throws NLSException {
        super();
        File file = new File(certificateFilename);
        long certFileLen = 0;
        
        try {
            if(!file.isFile()) {
                throw(new NLSException("InvalidFileNameException"));
            }
            // If the file cannot be read, the length stays 0 and the buffer is empty, and opening
            // the file below normally fails with LicenseFileNotFoundException.
            if(file.canRead()) {
                certFileLen = file.length();
            }
        } catch(SecurityException e) {
            throw(new NLSException("LicenseFileAccessException"));
        }
        
        // The cast assumes the file length fits in an int.
        byte[] buf = new byte[(int)certFileLen];
        BufferedInputStream in = null;

        try { 
            in = new BufferedInputStream(new FileInputStream(certificateFilename));
            in.read(buf, 0, (int)certFileLen);
        } catch(FileNotFoundException e) {
            throw(new NLSException("LicenseFileNotFoundException"));
        } catch(IOException e) {
            throw(new NLSException("IOErrorReadingLicenseFileException"));
        } catch(Exception e) {
            throw(new NLSException("UnableToConstructNLSCertificateException", e));
        }
        convertBuf(buf);
    }
    
    /**
     * Shallow clone the object
     */
    public Object clone() {
        NLSCertificate c = null;
        try {
            // Object.clone copies fields by reference, so the clone shares attributes,
            // originalCert and the keys cursor with this object; a tag added to or removed from
            // either one shows in both.
            c = (NLSCertificate)super.clone();            
        } catch(CloneNotSupportedException e) { e.printStackTrace(); }
        
        return c;    
    } 
    
    /**
     * Parses at most twice. The first pass also runs the one-time IWSB check in parseCertificate.
     * If that pass misses any tag isValid requires, the table is emptied and a second pass starts
     * again at byte 0. Because the check is already marked done, that pass reads the first bytes
     * as a tag header.
     */
    private void convertBuf(byte[] LSAPICertificate) {

        ByteArray firstPass = new ByteArray(LSAPICertificate);
        originalCert = LSAPICertificate;
        NLSDebug.println(this, "in convertBuf call parseCert1");
        parseCertificate(firstPass);
        if(!isValid()) {
            ByteArray secondPass = new ByteArray(LSAPICertificate);
            attributes = new Hashtable();
            NLSDebug.println(this, "in convertBuf, not valid, call parseCert2");
            parseCertificate(secondPass);
        }
        NLSDebug.println(this, "convertBuf returned");
    }
           
    /**
     * Each static helper builds a throwaway certificate, so every call reparses the whole buffer.
     */
    public static String toString(byte[] LSAPICertificate) {
        return (new NLSCertificate(LSAPICertificate)).toString();
    }
    
    /**
     * Dumps certificate elements to a string.  
     */
    public String toString() {
        // Lines are joined with CR LF in whatever order the Hashtable enumerates its keys, which
        // need not be tag-number order.
        int i;
        String certStr = "";
        Enumeration e;
        
        e = getAllTags();
        while(e.hasMoreElements()) {
            i = ((Integer)e.nextElement()).intValue();
            certStr = certStr + getFormattedTagAndData(i) + "\r\n";
        }
        return certStr;
    }
    
    public static boolean isValid(byte[] LSAPICertificate) {
        return (new NLSCertificate(LSAPICertificate)).isValid();    
    }
    
    public static boolean containsTag(byte[] LSAPICertificate, int tag) {
        return (new NLSCertificate(LSAPICertificate)).containsTag(tag);    
    }
  
    /** determines if the certificate contains a specific tag */ 
    public boolean containsTag(int tag) {
        // The number is boxed because the table's keys are Integer objects; Integer.equals lets a
        // fresh box match the stored one.
        if(attributes.containsKey(new Integer(tag))) { return true; }
        return false;    
    } 
    
    /**
     * Verify certificate is a valid license certificate, i.e. it holds
     * the product name, version, publisher, license id and duration tags.
     */    
    public boolean isValid() {
        
        // The required tags are the same five that the field constructor writes.
        if(!containsTag(2)) {
            return false;
        }
        if(!containsTag(3)) {
            return false;
        }
        if(!containsTag(4)) {
            return false;
        }
        if(!containsTag(9)) {
            return false;
        }
        if(!containsTag(6)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the original certificate data as a byte array.
     */     
    protected byte[] getCertificateData0() {
        // Returns the stored reference, so a caller changing the array changes what this object
        // holds.
        return originalCert;
    }
    
    /** Builds a byte array containing certificate data */
    public byte[] getCertificateData() {
        
        // Output layout: the certificate tag's bytes, then an int32 holding the combined size of
        // the certificate entries and the system-area block, then the certificate entries, then
        // that block. The block holds the system-area tag's bytes, an int32 size and an inner
        // block. The inner block holds the NLS system-area tag's bytes, an int32 size and its
        // entries.
        NLSDebug.println(this, "in getCertificateData()");
        Enumeration e = getAllTags(); 
        int i;
        int TLVtype;
        NLSDebug.println(this, "create containers");

        // lsapiCertArea collects entries written as tag bytes, length and data; nlsSystemArea
        // collects entries written as an int32 tag number, length and data, the form
        // parseContainer reads back.
        NLSByteArrayOutputStream lsapiCertArea = new NLSByteArrayOutputStream();
        NLSByteArrayOutputStream nlsSystemArea = new NLSByteArrayOutputStream();
        NLSByteArrayOutputStream perTag;
        
        NLSDebug.println(this, "loop thru tag ids");
        while(e.hasMoreElements()) {
            
            i = ((Integer)e.nextElement()).intValue();
            TLVtype = getTagDataType(i);
            
            // unknown tags and subunits are not written
            if((TLVtype == NLS_DATATYPE_UNKNOWN) || (TLVtype == NLS_DATATYPE_CONTAINER)) { 
                continue;
            }

            // Only tags that NLSTags places in the certificate area or the NLS system area are
            // written; the rest are dropped, including tags that belong to the LSAPI system area
            // itself.
            int containerID = NLSTags.getContainerType(i);
            if((containerID == NLS_CONTAINERTYPE_UNKNOWN) ||
               (containerID == NO_CONTAINER) ||
               (containerID == LSAPI_SYSTEM_AREA_TAG)) {
                continue;
            }
            
            NLSDebug.println(this, "\ntag "+i+" container "+containerID 
                              +" dataType "+TLVtype);
            perTag = new NLSByteArrayOutputStream();
                     
            switch(containerID) {
                case LSAPI_CERTIFICATE_TAG:
                    byte[] u = NLSTags.getTag(i).toByteArray();
                    perTag.PlaceByteArray(u);
                    break;
                case NLS_SYSTEM_AREA:
                    perTag.PlaceInt32(i);
                    break;
                default:
                    break;
            }

            // A tag with no value is skipped, and the prefix already placed in perTag is discarded
            // with it.
            Object tagData = getTagData(i);
            if(tagData == null) {
                continue;
            }

            switch(TLVtype) {
                case NLS_DATATYPE_LONG:
                case NLS_DATATYPE_LONGBOOLEAN:
                case NLS_DATATYPE_LONGDATE:
                    // Each long-valued kind is written as the length 4 followed by the value, the
                    // pair that parseCertificate reads as tagLen and then parseLong.
                    perTag.PlaceInt32(4L);  // container contains one int32
                    perTag.PlaceInt32((Long)tagData);
                    break;
                case NLS_DATATYPE_STRING:
                    String str = (String)tagData;
                    long len = str.length();
                    NLSDebug.println(this, "Place "+str+" len="+(len));
                    // Strings for these five tags get no length prefix, matching the parsers,
                    // which read them without an inner length. For the other tags the prefix is
                    // the character count plus 5, so "ABC" gets 8.
                    if((i != NLS_OWNER) && (i != NLS_ASSIGNMENT) && (i != NLS_FS_ASSIGNMENT) &&
                        (i != NLS_ACTIVATION_KEY) && (i != NLS_USER_INFO)) {
                        perTag.PlaceInt32((len+4L+1L));
                    }
                    perTag.PlaceString(str);
                    break;
                case NLS_DATATYPE_BYTEARRAY:
                    byte[] b = (byte[])tagData;
                    perTag.PlaceInt32(b.length);
                    perTag.PlaceByteArray(b);
                    break;
                case NLS_DATATYPE_SECRETS:
                    // Secrets are written as 20, then 16, then the four values masked to unsigned
                    // 32 bits. The 20 covers the 16 plus four four-byte values, and the parsers
                    // read and discard the 16 before reading the four values.
                    perTag.PlaceInt32(20L);
                    perTag.PlaceInt32(16L);
                    Secrets s = (Secrets)tagData;
                    for(int j=0; j < 4; j++) {
                        perTag.PlaceInt32((long)(s.secrets[j]&0xFFFFFFFFL));
                    }
                    break;
                default: 
                    break;
            }
            switch(containerID) {
                case LSAPI_CERTIFICATE_TAG:
                    lsapiCertArea.PlaceByteArray(perTag.toByteArray());
                    break;
                case NLS_SYSTEM_AREA:
                    nlsSystemArea.PlaceByteArray(perTag.toByteArray());
                    break;
                default:
                    break;
            }
        }
        NLSDebug.println(this, "lCA len = "+lsapiCertArea.size()+" nSA len = "+
                          nlsSystemArea.size());
        NLSByteArrayOutputStream tempNLSArea = new NLSByteArrayOutputStream();
        NLSByteArrayOutputStream tempLSArea = new NLSByteArrayOutputStream();
        NLSByteArrayOutputStream tempLSAPIArea = new NLSByteArrayOutputStream();
        
        NLSDebug.println(this, "write nlsSystemArea OID to temp");
        // Each length is taken from a block before that block is wrapped, so a length field counts
        // only the bytes that follow it inside its own block; an empty system area still gets its
        // tag and a zero length.
        tempNLSArea.PlaceByteArray(NLSTags.getTag(NLS_SYSTEM_AREA).toByteArray());
        NLSDebug.println(this, "write length of nlsSystemArea ("+nlsSystemArea.size()+") to temp");
        tempNLSArea.PlaceInt32(nlsSystemArea.size());
        NLSDebug.println(this, "write nlsSystemArea to temp");
        tempNLSArea.PlaceByteArray(nlsSystemArea.toByteArray());
        
        NLSDebug.println(this, "write LSSystemArea OID to tempLSArea");
        tempLSArea.PlaceByteArray(NLSTags.getTag(LSAPI_SYSTEM_AREA_TAG).toByteArray());
        NLSDebug.println(this, "write length of tempNLSArea ("+tempNLSArea.size()+") to tempLSArea");
        tempLSArea.PlaceInt32(tempNLSArea.size());
        NLSDebug.println(this, "write tempNLSArea to lsapiSystemArea");
        tempLSArea.PlaceByteArray(tempNLSArea.toByteArray());
        
        NLSDebug.println(this, "write lsapiCertArea OID to tempLSAPIArea");
        tempLSAPIArea.PlaceByteArray(NLSTags.getTag(LSAPI_CERTIFICATE_TAG).toByteArray());
        NLSDebug.println(this, "write length of whole LSAPI cert tag ("+(tempLSArea.size()+lsapiCertArea.size())+") to tempLSAPIArea");
        // The outer length adds the certificate entries and the whole system-area block because
        // both follow it, with the certificate entries first.
        tempLSAPIArea.PlaceInt32(tempLSArea.size() + lsapiCertArea.size());
        NLSDebug.println(this, "write lsapiCertArea to tempLSAPIArea");
        tempLSAPIArea.PlaceByteArray(lsapiCertArea.toByteArray());
        NLSDebug.println(this, "write tempLSArea to tempLSAPIArea");
        tempLSAPIArea.PlaceByteArray(tempLSArea.toByteArray());
        NLSDebug.println(this, "return tempLSAPIArea");
        return tempLSAPIArea.toByteArray();

    }
    
    /** returns the product information */ 
    public ProductInfo getProductInfo() {
        // A missing tag gives null for that field instead of an error.
        String productName = (String)getTagData(2);
        String version = (String)getTagData(3);
        String publisher = (String)getTagData(4);
        ProductInfo prodInfo = new ProductInfo(productName, version, publisher);
        return prodInfo;
    }
    
    /*
     * Returns license id from the certificate.
     */
    public String getLicenseID() {
        // Tag 9 holds what the field constructor takes as its date argument.
        String licenseID = (String)getTagData(9);
        
        return licenseID;
    }
    
    /**
     * Return the tag data object
     */  
    public Object getTagData(int id) {
        // A Hashtable holds no null values, so null here always means the tag is absent.
        Integer i = new Integer(id);
        if(attributes.containsKey(i)) { return attributes.get(i); } 
        return null;
    }
    
    /**
     * Accepts any tag whose type NLSTags knows and replaces an earlier value; the value's class is
     * not checked here, and later code casts it according to the tag's data type.
     */
    public void addTag(int id, Object tagData) throws NLSException {
        if(getTagDataType(id) != NLS_DATATYPE_UNKNOWN) {
            internalSetTagData(id, tagData);
        } else { 
            throw new NLSException("UnknownTagException");
        }   
    }
    
    private void internalSetTagData(int id, Object tagData) {
        removeTag(id);
        Integer i = new Integer(id);
        NLSDebug.println(this, "addTag "+id);
        attributes.put(i, tagData);
    }
  
    /** removes a tag and its data associated with it */ 
    public void removeTag(int id) {
        Integer i = new Integer(id);
        if(attributes.containsKey(i)) { attributes.remove(i); }    
    }
    
    public int getTagDataType(int id) {
        return NLSTags.getDataType(id);
    }
  
    /** Returns enumeration object containing id tags */ 
    public Enumeration getAllTags() {
        return attributes.keys();    
    }
    
    /**
     * A cursor shared by getFirstTagID and getNextTagID. getFirstTagID resets it, getNextTagID
     * starts a fresh enumeration whenever it is null, and -1 is returned after the last key.
     */
    Enumeration keys;    
    public int getFirstTagID() {
        keys = null;
        return getNextTagID();
    }
    
    public int getNextTagID() {
        if(keys == null) { keys = attributes.keys(); }
        if(keys.hasMoreElements()) { 
            return ((Integer)keys.nextElement()).intValue();
        } else {
            return -1;
        }
    }
       
    public String getTagDescription(int id) {
        return NLSTags.getTagDescription(id);    
    }
    
    public String getTagDescription(int id, Object tagData[]) {
        return NLSTags.getTagDescription(id, tagData);
    }
    
    /** returns the description of a tag formatted with its data */ 
    public String getFormattedTagAndData(int id) {
        // The data type decides what reaches the description template. Longs pass as they are, and
        // dates are multiplied by 1000, so 60 becomes 60000. The four secrets are masked to
        // unsigned, so -1 shows as 4294967295, and strings pass as themselves. Booleans and byte
        // arrays get the plain description, and a type outside these cases returns null.
        Object data = getTagData(id);
        int type = getTagDataType(id);
        String msg = null;
        String header = getTagDescription(id);
        switch(type) {
        case NLS_DATATYPE_LONG:
            msg = getTagDescription(id, new Object[] { new Long(((Long)data).longValue()) });
            break;
        case NLS_DATATYPE_LONGBOOLEAN:
            msg = getTagDescription(id);
            break;
        case NLS_DATATYPE_LONGDATE:
            msg = getTagDescription(id, new Object[] { new Long(((Long)data).longValue() * 1000L) });
            break;
        case NLS_DATATYPE_BYTEARRAY:
            byte tmp[] = (byte[])data;
            msg = getTagDescription(id);
            break;
        case NLS_DATATYPE_SECRETS:
            Secrets s = (Secrets)data;
            msg = getTagDescription(id, new Object[] { new Long(s.secrets[0]&0xFFFFFFFFL), new Long(s.secrets[1]&0xFFFFFFFFL), 
                new Long(s.secrets[2]&0xFFFFFFFFL), new Long(s.secrets[3]&0xFFFFFFFFL) });
            break;
        case NLS_DATATYPE_STRING:
            msg = getTagDescription(id, new Object[] {data});
            break;
        case NLS_DATATYPE_UNKNOWN:
            msg = getTagDescription(id);
            break;
        default: 
            break;
        }
        return msg;
    }


    /**
     * Set on the first parseCertificate call and never cleared, so the leading IWSB check runs
     * once per object: neither nested calls nor the second pass in convertBuf repeat it.
     */
    private boolean checkForIWSBChecksumIsDone = false;
    /**
     * Parses certificate into memory
     */     
    private void parseCertificate(ByteArray buffer) {
        int tagNum;
        int tagLen, strLen;
        int tagDataType;
        Object tagData = null;
        byte[] byteArray;
        long junkStrLen = 0;
        LSTagStruct tag;
        NLSDebug.println(this, "parse certificate len = "+buffer.length());
        // only once: a leading tag other than the LSAPI certificate tag is read as an IWSB checksum
        if(!checkForIWSBChecksumIsDone) { 
            checkForIWSBChecksumIsDone = true;
            // Peeks at a header through a fresh copy positioned at byte 0, leaving buffer's own
            // pos untouched. If that tag is not the certificate tag, only buffer's first four
            // bytes are consumed, as a long stored under that tag number, and the loop then reads
            // headers from byte 4.
            tag = parseTag(new ByteArray(buffer.getCopy()));
            if(tag != null) { 
                tagNum = NLSTags.getTagNum(tag);
                if(tagNum != LSAPI_CERTIFICATE_TAG) {
                    NLSDebug.println(this, "found IWSB checksum");
                    long l = parseLong(buffer);
                    tagData = new Long(l);
                    try { addTag(tagNum, tagData); } catch(NLSException nlse) {}
                    tag = null;
                }
            }
        }
        
        // Each entry is a header from parseTag (eight id bytes and three int32 fields, 20 bytes),
        // then an int32 length, then the data. The loop ends when no header can be read, or at the
        // user-info tag, whose data and anything after it stay unparsed.
        while((tag = parseTag(buffer)) != null) {                
            
            tagNum = NLSTags.getTagNum(tag);
            if(tagNum == NLS_USER_INFO) { break; }   
            
            tagLen = (int)parseLong(buffer);
            tagDataType = getTagDataType(tagNum);

            NLSDebug.println(this, "parseCertificate:tagNum="+tagNum+" len="+
                              tagLen+" type="+tagDataType);
            // A zero or negative length goes straight to the next header without reading any data.
            if(tagLen < 1) { continue; }

            switch(tagDataType) {
                case NLS_DATATYPE_LONG:
                    tagData = new Long(parseLong(buffer));
                    break;
                case NLS_DATATYPE_STRING:
                    // The tag's bytes are cut out first, so reading the inner length and
                    // characters stays inside this tag's data.
                    ByteArray stringData = new ByteArray(parseByteArray(buffer, tagLen));
                    strLen = tagLen;
                    if((tagNum != NLS_OWNER) && (tagNum != NLS_ASSIGNMENT) && (tagNum != NLS_FS_ASSIGNMENT) &&
                        (tagNum != NLS_ACTIVATION_KEY) && (tagNum != NLS_USER_INFO)) {
                        // the string is preceded by its length
                        junkStrLen = parseLong(stringData);
                        strLen = (int)junkStrLen;
                        NLSDebug.println(this, "parseCert:junkStrlen="+junkStrLen);
                    }
                    tagData = parseString(stringData, strLen);
                    break;
                case NLS_DATATYPE_CONTAINER:
                    byteArray = parseByteArray(buffer, tagLen);
                    ByteArray temp = new ByteArray(byteArray);
                    // The certificate and LSAPI system-area blocks contain full tag headers and
                    // are parsed recursively; any other container holds number-and-length entries
                    // for parseContainer. Container tags themselves are never stored.
                    if((tagNum == LSAPI_CERTIFICATE_TAG) || (tagNum == LSAPI_SYSTEM_AREA_TAG)) {
                        parseCertificate(temp);
                    } else {
                        parseContainer(temp);
                    }
                    break;
                case NLS_DATATYPE_BYTEARRAY:
                    tagData = parseByteArray(buffer, tagLen);
                    break;
                case NLS_DATATYPE_SECRETS:
                    // The first int32 of the secrets data is read and discarded; only the four
                    // values after it are kept.
                    int junk = (int)parseLong(buffer);
                    int secrets[] = new int[4];
                    for(int j=0; j < 4; j++) {
                        secrets[j] = (int)parseLong(buffer);
                    }
                    tagData = new Secrets(secrets);
                    break;
                case NLS_DATATYPE_LONGBOOLEAN:
                    tagData = new Long(parseLong(buffer));
                    break;
                case NLS_DATATYPE_LONGDATE:
                    tagData = new Long(parseLong(buffer));
                    break;
                default:
                    break;
            }
            if(tagDataType != NLS_DATATYPE_CONTAINER) {
                // addTag rejects unknown tag numbers, and the exception is ignored so parsing
                // carries on with the next header.
                try { addTag(tagNum, tagData); } catch(NLSException nlse) {}
            }
        }
    }
        
    /*
     * Parses the tags of a container, each given by number and length
     */   
    private void parseContainer(ByteArray buffer) {

        int tagNum;
        int tagLen, strLen;
        int tagDataType;
        Object tagData = null;
        byte[] byteArray;
        long junkStrLen = 0;

        NLSDebug.println(this, "parse container len = "+buffer.length());

        while((buffer.hasData()) ) {                
            
            // Once fewer than four bytes remain, parseLong returns 0, so the zero check below is
            // what ends the loop when the block is used up.
            tagNum = (int)parseLong(buffer);
            if(tagNum == 0) { break; }

            tagLen = (int)parseLong(buffer);
            tagDataType = getTagDataType(tagNum);
            
            NLSDebug.println(this, "parseContainer:tagNum="+tagNum+" len="+
                              tagLen+" type="+tagDataType);
                
            switch(tagDataType) {
                // Reading tagLen bytes moves the cursor past the unknown tag's data, and continue
                // skips storing it.
                case NLS_DATATYPE_UNKNOWN:
                    // skip the data of an unknown tag
                    tagData = parseByteArray(buffer, tagLen);
                    continue;
                case NLS_DATATYPE_LONG:
                    tagData = new Long(parseLong(buffer));
                    break;
                case NLS_DATATYPE_STRING:
                    ByteArray stringData = new ByteArray(parseByteArray(buffer, tagLen));
                    strLen = tagLen;
                    if((tagNum != NLS_OWNER) && (tagNum != NLS_ASSIGNMENT) && (tagNum != NLS_FS_ASSIGNMENT) &&
                        (tagNum != NLS_ACTIVATION_KEY) && (tagNum != NLS_USER_INFO)) {
                        // the string is preceded by its length
                        junkStrLen = parseLong(stringData);
                        strLen = (int)junkStrLen;
                        NLSDebug.println(this, "parseCert:junkStrlen="+junkStrLen);
                    }
                    tagData = parseString(stringData, strLen);
                    break;
                case NLS_DATATYPE_CONTAINER:
                    byteArray = parseByteArray(buffer, tagLen);
                    ByteArray temp = new ByteArray(byteArray);
                    // Nested containers are read the same way, and their own tag is not stored.
                    parseContainer(temp);
                    break;
                case NLS_DATATYPE_BYTEARRAY:
                    tagData = parseByteArray(buffer, tagLen);
                    break;
                case NLS_DATATYPE_LONGBOOLEAN:
                    tagData = new Long(parseLong(buffer));
                    break;
                case NLS_DATATYPE_LONGDATE:
                    tagData = new Long(parseLong(buffer));
                    break;
                default:
                    break;
            }
            if(tagDataType != NLS_DATATYPE_CONTAINER) {
                try { addTag(tagNum, tagData); } catch(NLSException nlse) {}
            }
        }
    }
    
    /**
     * Reads a tag header; returns null if the buffer runs out
     */
    private LSTagStruct parseTag(ByteArray buffer) {
        try {
            int tagNum;

            // When fewer than eight bytes remain, read returns null and the byte access in
            // parseIntArray throws; the catch turns that into the null that ends the parse loop.
            // If the id bytes are present but later fields run short, parseLong gives 0 for them
            // instead.
            int[] intID = parseIntArray(buffer, 8);
            tagNum = (int)parseLong(buffer);
            long len = parseLong(buffer);
            long dataType = parseLong(buffer);
            LSTagStruct tag = new LSTagStruct(intID, tagNum, len, dataType);
            return tag;
        } catch(Exception e) { return null; }
    }
    
    private byte[] parseByteArray(ByteArray buffer, int len) {
        return buffer.read(len);
    }

    private int[] parseIntArray(ByteArray buffer, int num) {
        int temp[] = new int[num];
        int i = 0;
        byte b[];
        for(i=0; i < num; i++) {
            b = parseByteArray(buffer, 1);
            temp[i] = ((int)(b[0]&0x000000FF));  // convert byte to unsigned byte
        }
        return temp;
    }
    
    /**
     * Reads two bytes low byte first, so 0x34 then 0x12 give 0x1234; if two bytes are not
     * available, the result is 0.
     */
    private int parseInt(ByteArray buffer) {
        int temp = 0;
        byte b[] = parseByteArray(buffer, 2);
        if(b == null) { return temp; }
        for(int i=0; i < 2; i++) {
            // mask each byte to its unsigned value before shifting
            temp +=(((int)(b[i]&0xFF))<<((i*8)));
        }
        return temp;
    }

    /**
     * Converts four little-endian bytes to long
     */    
    private long parseLong(ByteArray buffer) {
        // Builds the value low byte first: 0x10 0x00 0x00 0x00 gives 16 and 0x00 0x01 0x00 0x00
        // gives 256. If fewer than four bytes remain, the result is 0 and the cursor does not
        // move.
        long temp = 0;
        byte b[] = parseByteArray(buffer, 4);
        if(b == null) { return temp; }
        for(int i=0; i < 4; i++) {
            temp += (((int)(b[i]&0xFF))<<((i*8)));
        }

        return temp;
    }
    
    private String parseString(ByteArray buffer, int len) {

        String str = null;
        byte b[] = null;
        // A zero or negative length returns null without consuming anything.
        if(len > 0) {
            int pos = buffer.getPos();
            b = parseByteArray(buffer, len);
            if(b == null) { return str; }
            // For "ABC\0" with len 4, the cursor is rewound, three characters are read and the
            // terminator is consumed, so the result is "ABC" and the cursor still ends len bytes
            // further on.
            if(b[len-1] == 0) {    // if last element is zero, then adjust
                buffer.setPos(pos);
                b = parseByteArray(buffer, len-1);
                buffer.read(1);  // chew up the null byte
            }
            // Decodes with the platform's default charset.
            str = new String(b);
            NLSDebug.println(this, "parseString returning "+str+" (len="+
                              str.length()+")");

        }
        return str;
    }
}
