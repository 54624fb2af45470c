#define HSE_VALUE 0U
