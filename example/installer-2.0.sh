#!/bin/sh
# Installer of the example's Program 2.0: prints and leaves a line naming its version.
echo "Installed Program 2.0" | tee "$(dirname "$0")/installed.txt"
