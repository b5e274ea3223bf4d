package com.zalmelin.struct.configurations;

/** Interface for configuration changed.
  *
  */
public interface ConfigurationChangedInterface {
  // rien...
}
