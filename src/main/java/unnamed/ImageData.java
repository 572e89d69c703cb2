package unnamed;

/**
 * An image read from the table Image: its name and its bytes.
 */
public class ImageData {

    private String name;
    private byte[] image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
