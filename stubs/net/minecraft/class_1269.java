package net.minecraft;

/** Stand-in for Minecraft's ActionResult: constants only. */
public final class class_1269 {
    /**
     * Only PASS and CONSUME exist here; Minecraft's ActionResult also has SUCCESS and FAIL.
     */
    public static final class_1269 field_5811 = new class_1269("PASS");
    public static final class_1269 field_21466 = new class_1269("CONSUME");

    private final String name;

    private class_1269(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
