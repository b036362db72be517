package stubs.engine;

final class Geometries {
    static void register() {
    }
}
