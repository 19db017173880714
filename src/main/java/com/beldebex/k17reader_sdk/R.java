package com.beldebex.k17reader_sdk;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name=0x7f110022;

    private string() {}
  }

  public static final class xml {
    public static final int network_security_config=0x7f140000;

    private xml() {}
  }
}
