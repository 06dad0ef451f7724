// Stand-in for Minecraft's ResourceLocation (class_2960); namespace() and path() are the plain accessors.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60654(String location) {
        int colon = location.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", location)
            : new class_2960(location.substring(0, colon), location.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
