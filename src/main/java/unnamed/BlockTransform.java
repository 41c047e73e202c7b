package unnamed;

/**
 * One round of bitwise logic over a shared CipherState; the byte arrays are passed through.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
