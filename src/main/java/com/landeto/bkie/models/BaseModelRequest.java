package com.landeto.bkie.models;

/**
 * Body of requests that send nothing; Gson writes it as {}.
 */
public class BaseModelRequest {
}
