package stubs.engine;

final class Features {
    static void register() {
    }
}
