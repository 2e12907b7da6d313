package net.minecraft;

/** Stand-in for Minecraft's Formatting: the colours and styles the mod uses. */
public enum class_124 {
    field_1065("gold"), field_1080("gray"), field_1054("yellow"), field_1075("aqua"), field_1076("light_purple"),
    field_1061("red"), field_1079("dark_red"), field_1064("dark_purple"), field_1067("bold"), field_1056("italic");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
