/* user template, excluded from the build */
