/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.elsazo.mxsa.base;

public interface INoProguard {
}
