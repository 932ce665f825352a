// Replacement for the share library's SharePlatform marker interface (no members needed).
package com.infra.lib.share;

public interface SharePlatform {
}
