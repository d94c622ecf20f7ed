package com.adyen.threeds2.internal.jose.jwk;

import atd.strings.StringDecoder;

import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.internal.error.SdkRuntimeError;
import com.adyen.threeds2.internal.event.RuntimeErrorEventImpl;
import com.adyen.threeds2.internal.jose.jwa.contentencryption.ContentEncryptionAlgorithms;
import com.adyen.threeds2.internal.jose.jwa.contentencryption.ContentEncryptionKey;
import com.adyen.threeds2.internal.jose.jwa.keymanagement.KeyManagementAlgorithms;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;
import com.adyen.threeds2.internal.jose.jwe.JWEHeader;
import com.adyen.threeds2.internal.jose.util.BigEndianBigInt;
import com.adyen.threeds2.internal.jose.util.ConcatKdf;
import com.adyen.threeds2.internal.jose.util.Curve;
import com.adyen.threeds2.internal.jose.util.ECUtil;
import com.adyen.threeds2.internal.util.Base64;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of EC JSON Web Keypair.
 */
public final class ECJsonWebKey extends JsonWebKeyPair {

    private Curve curve;
    private ECPublicKey publicKey;
    private ECPrivateKey privateKey;
    static {
        initDecodeKey();
    }



    /**
     * Create a JWK holding a newly generated key pair.
     *
     * @param id the ID
     * @param curve the EC curve specifying the parameters of the JWK
     */
    public ECJsonWebKey(String id, Curve curve) {
        super(id, decodeString(87, 2, "\u0001\uFFFF", false, 2));

        this.curve = curve;

        KeyPair keyPair = ECUtil.initKeyPair(curve);
        publicKey = (ECPublicKey) keyPair.getPublic();
        privateKey = (ECPrivateKey) keyPair.getPrivate();
    }

    ECJsonWebKey(JSONObject jwk) throws JSONException {
        super(jwk);

        Base64 base64 = Base64.get();

        BigInteger x = BigEndianBigInt.fromMagnitude(base64.decode(jwk.getString(decodeString(139, 1, "\u0000", false, 1))));
        BigInteger y = BigEndianBigInt.fromMagnitude(base64.decode(jwk.getString(decodeString(140, 1, "\u0000", false, 1))));
        BigInteger d = null;
        if (jwk.has(decodeString(119, 1, "\u0000", true, 1))) {
            d = BigEndianBigInt.fromMagnitude(base64.decode(jwk.getString(decodeString(119, 1, "\u0000", true, 1))));
        }

        curve = Curve.of(jwk.getString(decodeString(129, 3, "\uFFF5\u0004\b", false, 3)));
        publicKey = ECUtil.createPublicKey(curve, x, y);
        privateKey = d != null ? ECUtil.createPrivateKey(curve, d) : null;
    }



    public final ECPublicKey publicKeyValue() {
        return publicKey;
    }

    public final ECPrivateKey privateKeyValue() {
        return privateKey;
    }

    @Override
    public final PrivateKey getPrivateKey() {
        return privateKeyValue();
    }

    @Override
    public final PublicKey getPublicKey() {
        return publicKeyValue();
    }

    /**
     * Get a JSON object that contains the public data of this JWK.
     *
     * @return the json representation of this JWK
     */
    @Override
    public final JSONObject toPublicJson() {
        ECPoint w = publicKey.getW();

        Base64 base64 = Base64.get();

        String x = base64.encodeToString(BigEndianBigInt.getMagnitude(w.getAffineX()));
        String y = base64.encodeToString(BigEndianBigInt.getMagnitude(w.getAffineY()));

        JSONObject jwk = new JSONObject();
        try {
            jwk.put(decodeString(133, 1, "\uFFF9\u0007\u0002", true, 3), decodeString(87, 2, "\u0001\uFFFF", false, 2));
            jwk.put(decodeString(129, 3, "\uFFF5\u0004\b", false, 3), curve.getApiName());
            jwk.put(decodeString(139, 1, "\u0000", false, 1), x);
            jwk.put(decodeString(140, 1, "\u0000", false, 1), y);

        } catch (JSONException e) {
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }

        return jwk;
    }

    /**
     * Generate a CryptoContext for encrypting data, pairing with the issuer of this JWK.
     *
     * @return the created CryptoContext
     */
    @Override
    public final CryptoContext generateCryptoContext() throws JSONException {
        // create the key pair
        ECJsonWebKey epk = new ECJsonWebKey(getId(), Curve.P256);

        // essential information in the header
        JSONObject header = new JSONObject();

        if (epk.getId() != null && !epk.getId().isEmpty()) {
                header.put(decodeString(123, 3, "\u0003\u0001\uFFFC", false, 3), epk.getId());
        }

        header.put(decodeString(125, 2, "\u0006\uFFFB\u0001", true, 3), epk.toPublicJson());

        JWEHeader jweHeader = new JWEHeader(KeyManagementAlgorithms.ECDH_ES, ContentEncryptionAlgorithms.A128CBC_HS256, header);

        byte[] sharedKey = epk.deriveSharedKey(null, null, getId(), publicKeyValue());
        JsonWebKey mac_key = new SharedJsonWebKey(getId(), sharedKey);
        ContentEncryptionKey encryption_key = KeyManagementAlgorithms.DIRECT
                .createContentEncryptionKey(ContentEncryptionAlgorithms.A128CBC_HS256, sharedKey);
        CryptoContext context = new CryptoContext(jweHeader, encryption_key, mac_key);

        mac_key.destroy();

        return context;
    }

    /**
     * Method that can be used to derive a new secret key from the shared secret
     *
     * @param algorithm term identifying the functionality of the key
     * @param partyUInfo optional parameter representing the PartyUInfo term, used in the key derivation function
     * @param partyVInfo optional parameter representing the PartyVInfo term, used in the key derivation function
     * @param publicKey ECPublicKey the key to which to derive the shared key to
     * @return The derived key from the shared secret.
     */
    public final byte[] deriveSharedKey(String algorithm, String partyUInfo, String partyVInfo, ECPublicKey publicKey) {
        byte[] secret = ECUtil.generateSharedSecret(publicKey, privateKey);

        return ConcatKdf.deriveKeyForSharedSecret(secret, secret.length << 3, algorithm, partyUInfo, partyVInfo);
    }

    @Override
    public final void destroy() {
        super.destroy();

        curve = null;
        publicKey = null;

        try {
            if (privateKey != null) {
                privateKey.destroy();
            }
        } catch (Throwable t) {
            // The private key may not support being destroyed.
        }
        privateKey = null;
    }

    @Override
    public final boolean isDestroyed() {
        return this.curve == null && publicKey == null && privateKey == null;
    }

    static void initDecodeKey() {
        INSTANCE = 1599387406;
    }

    private static int INSTANCE;

    // Decodes an obfuscated string: shifts each char, mixes it with the key, then rotates and optionally reverses.
    private static String decodeString(int size, int offset, String pad, boolean shouldDecrement, int length) {
        char[] source;
        if (pad != null) {
            source = pad.toCharArray();
        } else {
            source = null;
        }
        StringDecoder stringDecoder = new StringDecoder();
        char[] decoded = new char[length];
        stringDecoder.index = 0;
        while (stringDecoder.index < length) {
            stringDecoder.current = source[stringDecoder.index];
            decoded[stringDecoder.index] = (char) (stringDecoder.current + size);
            decoded[stringDecoder.index] = InvalidInputException.decodeChar(decoded[stringDecoder.index], INSTANCE);
            RuntimeErrorEventImpl.advanceIndex(stringDecoder, stringDecoder);
        }
        if (offset > 0) {
            stringDecoder.shift = offset;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - stringDecoder.shift, stringDecoder.shift);
            System.arraycopy(copy, stringDecoder.shift, decoded, 0, length - stringDecoder.shift);
        }
        if (shouldDecrement) {
            char[] reversed = new char[length];
            stringDecoder.index = 0;
            while (stringDecoder.index < length) {
                reversed[stringDecoder.index] = decoded[(length - stringDecoder.index) - 1];
                RuntimeErrorEventImpl.advanceIndex(stringDecoder, stringDecoder);
            }
            decoded = reversed;
        }
        return new String(decoded).intern();
    }
}
