package id.co.sellebex.pricilia.response;

/**
 * One spinner entry: the key sent to the server and the name shown to the user.
 */
public class SpinnerCustom {

    private String id;
    private String name;

    public SpinnerCustom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // ArrayAdapter shows toString, and ConfirmActivity.getIndex matches on it
    @Override
    public String toString() {
        return name;
    }
}
