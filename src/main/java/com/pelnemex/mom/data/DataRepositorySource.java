/*
 * Empty interface declaring no methods, so implementing it adds no obligations.
 */
package com.pelnemex.mom.data;

public interface DataRepositorySource {

}
