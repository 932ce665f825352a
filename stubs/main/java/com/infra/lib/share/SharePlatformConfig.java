// Replacement for the share library's SharePlatformConfig marker interface (no members needed).
package com.infra.lib.share;

public interface SharePlatformConfig {
}
