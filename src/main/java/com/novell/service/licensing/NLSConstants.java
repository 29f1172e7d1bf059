package com.novell.service.licensing;

/**
 * Marks the licensing classes; it holds no constants of its own.
 */
public interface NLSConstants
{
}
