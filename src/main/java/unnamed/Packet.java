/*
 * Holds one packet's fields as public mutable values, starting each at an empty or zero value.
 */
package unnamed;

public class Packet {
    public String header;
    public int status;
    public int count;
    public byte[] body;
    public String label;
    public byte[] checksum;
    public String message;

    public Packet(){
        header = "";
        status = 0;
        count = 0;
        // count is zero here, so body starts empty; later changes to count do not resize it.
        body = new byte[count];
        label = "";
        checksum = new byte[0];
        message = "";
    }
}
