package com.zalriren.core.model;

/**
 * Define model base here.
 */
public interface IModel {
    
}
