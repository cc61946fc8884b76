/*
 * Encrypts or decrypts byte ranges with AES in counter mode so that a stream can start at any byte
 * offset. The constructor derives a 64-bit nonce, points the IV at the block holding the offset,
 * and burns keystream up to that offset. crypt passes data through the JCE cipher. When the cipher
 * holds back a partial block, crypt forces it out with zeros and keeps the unused keystream for
 * the next call.
 */
package app.crypto2;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import androidx.annotation.Nullable;

public final class AesCtrCipher {

    public final Cipher cipher;

    public final int blockSize;

    public final byte[] zeroBuffer;

    public final byte[] keystreamBuffer;

    public int remainingKeystream;

    public AesCtrCipher(int mode, byte[] key, @Nullable String nonceSource, long offset) {
        this(mode, key, hashString(nonceSource), offset);
    }

    /**
     * Null maps to 0. Each char is XORed in, then the shifted terms sum to a multiply by
     * 1099511628211 (2^40 + 435), wrapping modulo 2^64, so the result depends on every char and
     * its order.
     */
    public static long hashString(@Nullable String str) {
        if (str == null) {
            return 0;
        }
        long hash = 0;
        for (int i = 0; i < str.length(); i++) {
            long mixed = hash ^ ((long) str.charAt(i));
            hash = mixed + (mixed << 1) + (mixed << 4) + (mixed << 5) + (mixed << 7) + (mixed << 8) + (mixed << 40);
        }
        return hash;
    }

    public final byte[] createIv(long nonce, long counter) {
        // The IV is 16 bytes: the nonce big-endian in the first eight and the block counter
        // big-endian in the last eight.
        return ByteBuffer.allocate(16).putLong(nonce).putLong(counter).array();
    }

    /**
     * The return value is the number of bytes the cipher produced, which can be fewer than length.
     */
    public final int updateCipher(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
        try {
            return this.cipher.update(input, inputOffset, length, output, outputOffset);
        } catch (ShortBufferException e) {
            throw new RuntimeException(e);
        }
    }

    public void crypt(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
        // Use up keystream bytes left over from a previously flushed block.
        while (true) {
            int remaining = this.remainingKeystream;
            if (remaining <= 0) {
                break;
            }
            output[outputOffset] = (byte) (input[inputOffset] ^ this.keystreamBuffer[this.blockSize - remaining]);
            outputOffset++;
            inputOffset++;
            this.remainingKeystream = remaining - 1;
            length--;
            if (length == 0) {
                return;
            }
        }
        int processed = updateCipher(input, inputOffset, length, output, outputOffset);
        if (length == processed) {
            return;
        }
        // The cipher held back a partial block: encrypt zeros to obtain its keystream
        // and finish the held-back bytes from it.
        int leftover = length - processed;
        int blockSize = this.blockSize;
        Assertions.checkState(leftover < blockSize);
        int outputPosition = outputOffset + processed;
        // Example with 16-byte blocks: length 20 and processed 16 give leftover 4, so 12 zero
        // bytes complete the block. Bytes 0..3 of keystreamBuffer are the output for the held-back
        // input, and bytes 4..15 are raw keystream that the next call reads from index 16 - 12 =
        // 4.
        int flushLength = this.remainingKeystream = blockSize - leftover;
        Assertions.checkState(updateCipher(this.zeroBuffer, 0, flushLength, this.keystreamBuffer, 0) == this.blockSize);
        for (int index = 0; index < leftover; index++) {
            output[outputPosition] = this.keystreamBuffer[index];
            outputPosition++;
        }
    }

    public void cryptInPlace(byte[] data, int offset, int length) {
        crypt(data, offset, length, data, offset);
    }

    public AesCtrCipher(int mode, byte[] key, long nonce, long offset) {
        try {
            Cipher instance = Cipher.getInstance("AES/CTR/NoPadding");
            this.cipher = instance;
            this.blockSize = instance.getBlockSize();
            this.zeroBuffer = new byte[this.blockSize];
            this.keystreamBuffer = new byte[this.blockSize];
            // Example: offset 40 with 16-byte blocks gives counter 2 and startPadding 8. The IV
            // targets the block that holds byte 40, and crypting 8 throwaway bytes moves the
            // keystream to byte 40 exactly.
            long counter = offset / ((long) this.blockSize);
            int startPadding = (int) (offset % this.blockSize);
            instance.init(mode, new SecretKeySpec(key, Util.split(instance.getAlgorithm(), "/")[0]), new IvParameterSpec(createIv(nonce, counter)));
            if (startPadding != 0) {
                cryptInPlace(new byte[startPadding], 0, startPadding);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }
}
