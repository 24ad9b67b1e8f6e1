/*
 * The contract for turning a Serializable value into text and back; the string serializeHexString
 * returns is the input deserializeHexString expects.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.BaseService;

import java.io.Serializable;

/**
 * Turns a value into a hex string that can be stored, and back.
 */
public interface SerializableService extends BaseService {

    String serializeHexString(Serializable value);

    Serializable deserializeHexString(String hex);
}
