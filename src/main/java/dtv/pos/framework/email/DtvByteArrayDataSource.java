package dtv.pos.framework.email;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * This class is a naive Java implementation of the DataSource interface for use in emailing implementations. It
 * keeps its data in RAM, so sending very large files will be taxing on the system.
 */
public class DtvByteArrayDataSource implements DataSource {
    private final String name_;
    private final String type_;
    private final byte[] data_;

    /**
     * Create a ByteArrayDataSource from an array of bytes containing binary data.
     * 
     * @param strName name of the data source
     * @param baData byte array containing the data
     * @param strType type of the data source
     */
    public DtvByteArrayDataSource(String strName, byte[] baData, String strType) {
        this.type_ = strType;
        // The array is stored as given, not copied, so later changes the caller makes to it show
        // in both streams.
        this.data_ = baData;
        this.name_ = strName;
    }

    /**
     * Create a ByteArrayDataSource from a String containing textual data.
     * 
     * @param strName name of the data source
     * @param strData String containing the data
     * @param strType type of the data source
     */
    public DtvByteArrayDataSource(String strName, String strData, String strType) {
        this.type_ = strType;
        // The text is encoded with the platform default charset.
        this.data_ = strData.getBytes();
        this.name_ = strName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentType() {
        return type_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getInputStream() {
        // Each call returns a new stream that reads from the start of the data.
        return new ByteArrayInputStream(this.data_);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OutputStream getOutputStream() {
        return new MyByteArrayOutputStream(this.data_);
    }

    private class MyByteArrayOutputStream extends ByteArrayOutputStream {
        /**
         * @param baData The byte array to write out to
         */
        MyByteArrayOutputStream(byte[] baData) {
            super();
            // The stream writes into data_ from index 0 while the bytes fit. Once it must grow, it
            // copies into a new array, and data_ stops changing.
            this.buf = baData;
        }
    }
}
