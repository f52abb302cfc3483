<?xml version="1.0"?>
<!-- Leaves the support library's enum and flag attrs of a declare-styleable as plain references:
     aapt v1 refuses them defined a second time beside AndroidX's -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>
    <xsl:template match="declare-styleable/attr[enum or flag]">
        <attr name="{@name}"/>
    </xsl:template>
</xsl:stylesheet>
