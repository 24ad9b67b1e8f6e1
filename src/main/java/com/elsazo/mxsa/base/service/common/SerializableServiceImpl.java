/*
 * Writes the value into memory with ObjectOutputStream and spells each byte as two lowercase hex
 * digits. Reading parses the pairs back into bytes and runs ObjectInputStream over them. Write
 * failures throw; read failures return null.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.ServiceRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization, written as hex.
 */
@ServiceRegistry(serviceApi = SerializableService.class, servicePath = "com.elsazo.mxsa.base.service.common.SerializableServiceImpl")
public class SerializableServiceImpl implements SerializableService {

    @Override
    public String serializeHexString(Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // A value with a field that cannot be serialized fails here, for example with
            // NotSerializableException, which is rethrown as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // %02x always gives two digits per byte, with a negative byte shown as its low eight
            // bits: (byte) -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public Serializable deserializeHexString(String hex) {
        // Two characters make one byte, so an odd last character is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt with radix 16 accepts both upper and lower case. Non-hex text throws
            // NumberFormatException, which the catch below does not cover.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A stream that is not valid serialization, or that names a class this app lacks,
            // gives null.
            return null;
        }
    }
}
